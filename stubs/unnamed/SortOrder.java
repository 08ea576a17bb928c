package unnamed;

/**
 * Stand-in for Realm's sort order, part of the in-memory store that stands in for Realm (see
 * RealmContext).
 */
public enum SortOrder {
    ASCENDING,
    DESCENDING
}
