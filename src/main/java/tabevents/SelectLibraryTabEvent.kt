package tabevents

/**
 * Asks the home screen to switch to its library tab (written from its subscriber,
 * HomeContentFragment; it carries nothing).
 */
class SelectLibraryTabEvent
