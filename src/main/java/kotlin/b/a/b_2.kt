package kotlin.b.a

object b_2 {
    /** The largest value an Int can hold. */
    @JvmField
    val a = Int.MAX_VALUE
}
