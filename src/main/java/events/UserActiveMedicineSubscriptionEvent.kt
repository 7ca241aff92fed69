package events

/**
 * Posted on the EventBus when the user's medicine subscription became active; BaseAppFragment
 * refreshes on it when the user's access changed.
 */
class UserActiveMedicineSubscriptionEvent
