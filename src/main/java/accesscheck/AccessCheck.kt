package accesscheck

/** Built before the downloaded lectures' access is checked (written from its one caller). */
class AccessCheck
