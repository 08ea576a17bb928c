package unnamed;

/**
 * Stand-in for the Play services object that owns a task runner; ExecuteThenRunTask only takes it.
 */
public class TaskHost {
}
