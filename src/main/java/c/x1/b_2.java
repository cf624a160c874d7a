package c.x1;

import kotlin.SinceKotlin;

/**
 * 数学常量
 */
public final class b_2 {

    /**
     * 圆周率，一个无限不循环小数，约等于 3.14
     */
    public static final double b = 3.141592653589793;

    /**
     * 自然常数(e)，一个无限不循环小数，约等于 2.7182818284590452354
     */
    public static final double a = 2.718281828459045;

    // 仅用于承载注解
    @SinceKotlin(version = "1.2")
    public static void a() {}

    // 仅用于承载注解
    @SinceKotlin(version = "1.2")
    public static void b() {}
}
