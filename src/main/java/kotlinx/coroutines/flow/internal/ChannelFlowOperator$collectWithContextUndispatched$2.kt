@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector as d_2

/**
 * Suspend block that passes the given collector on to the operator.
 */
private class `ChannelFlowOperator$collectWithContextUndispatched$2`(
    private val operator: ChannelFlowOperator<Any?, Any?>
)  {
    /**
     * Passes the collector on to the operator unchanged.
     */
    suspend operator fun invoke(collector: d_2<Any?>) {
        operator.flowCollect(collector)
    }
}
