package success.inno.waghha.models;

/**
 * Order_detail declares a list of this type and never fills it.
 */
public class SingleProductModel {
}
