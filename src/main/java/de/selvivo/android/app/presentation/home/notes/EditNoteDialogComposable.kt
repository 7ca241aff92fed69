/*
 * Renders a dialog body for editing one note: a heading made from the note's creation date and
 * lecture title, an outlined text field with an editable copy of the note's content, and a row
 * with cancel and save buttons. The edited text lives in saveable local state, so it survives
 * recomposition and configuration changes, but it is never written back into the note. The caller
 * gets it only through onClickSave, along with the unchanged note. When the text is blank, the
 * second button reads as delete instead of save but still calls onClickSave, so the caller decides
 * what blank text means.
 */
package de.selvivo.android.app.presentation.home.notes

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless towards its caller apart from the draft text: the two buttons simply forward to the
 * supplied callbacks, and dismissing or persisting is left to them.
 */
@Composable
fun EditNoteDialogComposable(
    note: Note,
    onClickCancel: () -> Unit,
    onClickSave: (note: Note, text: String) -> Unit
) {

    // createdAt is stored in seconds
    val stringDate =
        DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            Locale.getDefault()
        ).format(Date(note.createdAt * 1000))

    // The date uses the device locale's medium format, and the newline puts the lecture title on a
    // second line of the same Text.
    val title = "${stringDate}\n${note.lecture.title}"

    // Starts from note.content and is replaced on every keystroke by onValueChange;
    // rememberSaveable keeps the draft across configuration changes.
    var content by rememberSaveable { mutableStateOf(note.content) }

    Surface(
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dialog_card_corner_radius)),
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.space_large))
            ) {
                // The three references stack the children vertically: the title at the top, the
                // text field under the title, and the button row under the field.
                val (titleRef, contentRef, buttonsRef) = createRefs()
                Text(
                    modifier = Modifier
                        .constrainAs(ref = titleRef) {
                            top.linkTo(anchor = parent.top)
                        },
                    text = title,
                    color = colorResource(id = R.color.raccoon_900),
                    fontSize = dimensionResource(id = R.dimen.body_2).value.sp
                )

                // Its top padding, not a constraint margin, creates the gap below the title.
                OutlinedTextField(
                    value = content,
                    modifier = Modifier
                        .constrainAs(ref = contentRef) {
                            top.linkTo(
                                anchor = titleRef.bottom
                            )
                            start.linkTo(anchor = parent.start)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            top = dimensionResource(id = R.dimen.space_large)
                        ),
                    onValueChange = { content = it },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedLabelColor = colorResource(id = R.color.application),
                        unfocusedLabelColor = colorResource(id = R.color.raccoon_600),
                        cursorColor = colorResource(id = R.color.application),
                        focusedBorderColor = colorResource(id = R.color.raccoon_600),
                        unfocusedBorderColor = colorResource(id = R.color.raccoon_600),
                        textColor = colorResource(id = R.color.raccoon_900)
                    ),
                    label = { Text(stringResource(id = R.string.myNotes_noteIs)) }
                )

                // Although constrained to the parent's end, fillMaxWidth makes the row span the
                // full width, so the buttons are laid out from the start in declaration order.
                Row(
                    modifier = Modifier
                        .constrainAs(buttonsRef) {
                            top.linkTo(contentRef.bottom)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.space_large))
                ) {
                    // Cancel never looks at the draft, so discarding edits only requires the
                    // caller to close the dialog.
                    SelvivoDefaultButton(
                        stringResource(id = R.string.response_cancel),
                        Modifier,
                        labelColor = Color.White,
                        buttonColor = colorResource(R.color.application),
                        onClick = { onClickCancel() }
                    )
                    // Fixed horizontal gap so the two buttons don't touch.
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(
                                R.dimen.space_extra_small
                            )
                        )
                    )

                    // The label follows isNotBlank. For example, content "  " is blank and shows
                    // the delete label, while "a" shows the save label. Both cases invoke the same
                    // callback with the current draft, including whitespace-only text.
                    SelvivoDefaultButton(
                        if (content.isNotBlank())
                            stringResource(id = R.string.action_save)
                        else
                            stringResource(id = R.string.action_context_delete),
                        Modifier,
                        onClick = { onClickSave(note, content) }
                    )
                }
            }
        }
    )
}
