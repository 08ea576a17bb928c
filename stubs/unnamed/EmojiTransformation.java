package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Stand-in for androidx.emoji's transformation method (emoji is not on the class path); only the
 * constructor, getWrapped and the TransformationMethod type EmojiInputHelper uses.
 */
public class EmojiTransformation implements TransformationMethod {
    public final TransformationMethod wrapped;

    public EmojiTransformation(TransformationMethod transformationMethod) {
        wrapped = transformationMethod;
    }

    public TransformationMethod getWrapped() {
        return wrapped;
    }

    /**
     * Ignores the wrapped method, which the library's applies first.
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
