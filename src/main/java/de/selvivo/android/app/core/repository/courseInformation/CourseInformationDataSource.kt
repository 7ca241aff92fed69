package de.selvivo.android.app.core.repository.courseInformation

/** The course information repository as the repositories module binds it: CourseInformationRepository2. */
typealias CourseInformationDataSource = CourseInformationRepository2
