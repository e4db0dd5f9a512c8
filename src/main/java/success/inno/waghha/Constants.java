/*
 * Two server base URLs plus the channel id, name and description strings.
 */
package success.inno.waghha;

public class Constants {
    public static final String IP="https://shop.example/wh/";
    public static final String IP1="https://shop.example/admin/";
    public static final String CHANNEL_ID="my_channel_01";
    public static final String CHANNEL_NAME="Waghaa";
    public static final String CHANNEL_DESCRIPTION="Waghaa";

}
