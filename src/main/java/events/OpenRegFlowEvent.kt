package events

/**
 * Posted on the EventBus when the last step of the register flow is chosen: registration goes on with its product.
 */
class OpenRegFlowEvent(val productId: Int)
