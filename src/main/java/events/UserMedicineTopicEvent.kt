package events

/**
 * Posted on the EventBus after the user's medicine topic has been requested (also when the request
 * failed).
 */
class UserMedicineTopicEvent
