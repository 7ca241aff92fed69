package de.selvivo.android.module.structure.curriculumpicker

/** The curriculum pickers' base view model, as the view models module names it: CurriculumPickerViewModel. */
typealias CurriculumPickerBaseViewModel = CurriculumPickerViewModel
