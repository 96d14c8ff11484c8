package dramero.github.io.baselib.utils.theme;

/**
 * The twelve skins. value is what UserDefaults stores under "theme" (two digits, 10 to 21);
 * color is the skin's colorPrimary and darkerColor its darker shade, as ARGB.
 */
public enum ColorEnum {
    RED(10, 0xFFF44336, 0xFFD32F2F),
    PINK(11, 0xFFE91E63, 0xFFC2185B),
    PURPLE(12, 0xFF9C27B0, 0xFF7B1FA2),
    INDIGO(13, 0xFF3F51B5, 0xFF303F9F),
    BLUE(14, 0xFF2196F3, 0xFF1976D2),
    CYAN(15, 0xFF00BCD4, 0xFF0097A7),
    TEAL(16, 0xFF009688, 0xFF00796B),
    GREEN(17, 0xFF4CAF50, 0xFF388E3C),
    ORANGE(18, 0xFFFF9800, 0xFFF57C00),
    YELLOW(19, 0xFFFFEB3B, 0xFFFBC02D),
    BROWN(20, 0xFF795548, 0xFF5D4037),
    GREY(21, 0xFF9E9E9E, 0xFF616161);

    final int value;
    final int color;
    final int darkerColor;

    ColorEnum(int value, int color, int darkerColor) {
        this.value = value;
        this.color = color;
        this.darkerColor = darkerColor;
    }

    /**
     * Any value that is not one of the twelve (such as the 0 or 1 read when nothing is stored yet)
     * gives BLUE.
     */
    public static ColorEnum mapValueToTheme(int value) {
        for (ColorEnum colorEnum : values()) {
            if (colorEnum.value == value) {
                return colorEnum;
            }
        }
        return BLUE;
    }
}
