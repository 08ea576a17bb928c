package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services measurement list helper (measurement is not on the class path);
 * only toList, which ConditionalPropertiesTask calls.
 */
public final class ListConverter {
    public static ArrayList toList(List list) {
        return new ArrayList<>(list);
    }
}
