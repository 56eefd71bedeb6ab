/*
 * Implementations also expose a current element, which can be read and replaced through value.
 */
package flow

/**
 * 可变的流：既可以被收集，也可以写入一个值
 */
interface MutableValueFlow<T> : Flow<T>, FlowCollector<T> {

    var value: T
}
