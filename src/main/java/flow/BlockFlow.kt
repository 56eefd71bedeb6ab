package flow

/**
 * 在终端操作符 collect 被调用的时候，就会执行 构造 Flow 的时候传递进来的 block 参数
 * */
internal class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : AbstractFlow<T>() {
    override suspend fun collectImpl(
        collector: FlowCollector<T>
    ) {
        // The block runs again on every collect, with this collector as receiver.
        collector.block()
    }
}
