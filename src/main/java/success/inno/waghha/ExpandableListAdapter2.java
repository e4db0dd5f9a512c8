package success.inno.waghha;

/**
 * Order_detail declares a field of this type and never fills it.
 */
public class ExpandableListAdapter2 {
}
