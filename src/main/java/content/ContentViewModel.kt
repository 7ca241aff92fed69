package content

import androidx.lifecycle.ViewModel

/** The content view model the view models module binds (written from that line; no screen asks for it). */
class ContentViewModel : ViewModel()
