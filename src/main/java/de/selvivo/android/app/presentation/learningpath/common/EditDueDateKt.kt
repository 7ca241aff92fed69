/*
 * Shows an editor for a single due date, with a read-only date field, a clear button, an optional
 * days-per-week picker with a workload hint, and Cancel and Save buttons. The date is held in
 * remembered Compose state, parsed once from currentDueDate with the same pattern that Save later
 * uses to format it. Picking a day in the platform date picker writes that day into a Calendar
 * fixed at 11:59 PM and stores the result back into state, which recomposes the field. The
 * days-per-week section appears only when daysPerWeekEnabled is true and a date is set. Save
 * passes the formatted date, or null once cleared.
 */
package de.selvivo.android.app.presentation.learningpath.common

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.selvivo.android.hew.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun editDueDate(currentDueDate: String?, onClickCancel: () -> Unit, onClickSave: (String?) -> Unit, daysPerWeekEnabled : Boolean) {
  // One formatter both parses the incoming value and formats the saved one, so the saved string is
  // written in the same pattern it was read in.
  val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
  // remember computes the initial value only on first composition, so a later change to
  // currentDueDate does not reset the state while this composable stays in the tree.
  var dueDate by remember {
    mutableStateOf(
        if (currentDueDate != null) {
          // SimpleDateFormat.parse throws ParseException when the text does not match the pattern;
          // a null input simply starts with no due date.
          sdf.parse(currentDueDate)
        } else null
    )
  }

  val context = LocalContext.current

  // Rebuilt on every recomposition, starting from the stored date if there is one, or from the
  // current time otherwise.
  val date = Calendar.getInstance()
  dueDate?.let { date.time = it }
  // A due date always ends at 11:59 PM
  date.set(Calendar.HOUR, 11)
  // HOUR is the 12-hour field, so 11 together with PM yields 23:59; seconds and milliseconds keep
  // whatever the source time had.
  date.set(Calendar.MINUTE, 59)
  date.set(Calendar.AM_PM, Calendar.PM)

  val today = Calendar.getInstance()
  // The dialog is rebuilt on each composition and opens preset to the day held in date.
  val mDatePickerDialog = DatePickerDialog(
      context, { _, year, month, dayOfMonth ->
        date.set(year, month, dayOfMonth)
        // The callback writes into the same Calendar, so the 11:59 PM time set above survives.
        // Assigning dueDate triggers recomposition. Both the picker and Calendar count months from
        // zero, so the month value passes through unchanged.
        dueDate = date.time
      },
      date.get(Calendar.YEAR),
      date.get(Calendar.MONTH),
      date.get(Calendar.DAY_OF_MONTH)
  )
  // The earliest selectable day is tomorrow
  today.add(Calendar.DAY_OF_YEAR, 1)
  // minDate is the current moment plus one day, so today and earlier days cannot be chosen.
  mDatePickerDialog.datePicker.minDate = today.timeInMillis

  // The border is gray while no date is set and turns the application color once one is chosen.
  // Both outlined fields share this color.
  val mDateFieldColor = if (dueDate == null) {
    colorResource(id = R.color.raccoon_600)
  } else {
    colorResource(id = R.color.application)
  }

  val days = arrayOf(1, 2, 3, 4, 5, 6, 7)
  var expanded by remember {  mutableStateOf(false) }
  // The options are 1 through 7, and days[6] starts the selection at 7.
  var selectedDay by remember {  mutableIntStateOf(days[6]) }

  Column(
      modifier = Modifier
          .background(colorResource(id = R.color.raccoon_0))
  ) {
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.space_large),
            end = dimensionResource(id = R.dimen.space_large)
        )
    ) {
      Icon(
          painter = painterResource(id = R.drawable.ic_today_24px),
          contentDescription = null,
          modifier = Modifier
              .align(Alignment.CenterVertically),
          tint = colorResource(id = R.color.raccoon_600)
      )
      // Disabling the field blocks keyboard input, which is why onValueChange does nothing. Taps
      // still reach the clickable modifier, which opens the picker.
      OutlinedTextField(
          value = if (dueDate == null) {
            ""
          } else {
            // The display uses the device locale's long date style, separate from the fixed
            // pattern used when saving.
            DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                .format(dueDate!!)
          },
          onValueChange = {
          },
          modifier = Modifier
              .weight(1F, true)
              .padding(all = dimensionResource(id = R.dimen.space_large))
              .clickable { mDatePickerDialog.show() },
          enabled = false,
          placeholder = ComposableSingletons.EditDueDateComposableKt.lambda_due_date_hint,
          colors = TextFieldDefaults.outlinedTextFieldColors(
              disabledBorderColor = mDateFieldColor,
              disabledTextColor = colorResource(id = R.color.raccoon_900)
          )
      )
      // The clear button shows only while a date is set. Tapping it sets the state to null, which
      // hides this button and the days-per-week section, and makes Save pass null.
      if (dueDate != null) {
        IconButton(
            onClick = {
              dueDate = null
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
        ) {
          ComposableSingletons.EditDueDateComposableKt.lambda_cancel_icon()
        }
      }
    }

    // Both conditions must hold before the days-per-week row and the workload hint are shown.
    if(daysPerWeekEnabled) {
      if (dueDate != null) {

        Row(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.space_large),
                end = dimensionResource(id = R.dimen.space_large)
            )
        ) {
          Icon(
              painter = painterResource(id = R.drawable.ic_date_range_24px),
              contentDescription = null,
              modifier = Modifier
                  .align(Alignment.CenterVertically),
              tint = colorResource(id = R.color.raccoon_600)
          )

          // Each expand request simply flips the current flag.
          ExposedDropdownMenuBox(
              expanded = expanded,
              onExpandedChange = {
                expanded = !expanded
              },
          ) {
            // Disabled like the date field, so the number changes only through the menu below.
            OutlinedTextField(
                value = selectedDay.toString(),
                onValueChange = {
                },
                modifier = Modifier
                    .width(120.dp)
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large)
                    ),
                enabled = false,
                trailingIcon = {
                  ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    disabledBorderColor = mDateFieldColor,
                    disabledTextColor = colorResource(id = R.color.raccoon_900)
                )
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                  expanded = false
                },

                ) {
              // Choosing an entry stores its number and closes the menu in one step.
              days.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                      selectedDay = item
                      expanded = false
                    }
                ) {
                  Text(item.toString())
                }
              }
            }
          }

          Text(
              text = stringResource(id = R.string.label_selected_days_per_week),
              modifier = Modifier
                  .align(Alignment.CenterVertically),
              color = colorResource(id = R.color.raccoon_600),
              fontSize = dimensionResource(id = R.dimen.caption).value.sp
          )
        }

        // The padding applied before background leaves an outer margin around the tinted box. The
        // padding applied after it adds inner top and bottom space.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(all = dimensionResource(id = R.dimen.space_large))
                .background(colorResource(id = R.color.le_frog_100))
                .padding(
                    top = dimensionResource(id = R.dimen.space_extra_small),
                    bottom = dimensionResource(id = R.dimen.space_extra_small)
                )
        ) {
          val (icon_ref, label_ref, estimated_workload_ref) = createRefs()

          Icon(
              painter = painterResource(id = R.drawable.ic_alarm_on_24px),
              contentDescription = null,
              modifier = Modifier
                  .constrainAs(icon_ref) {
                    // Linking the icon's top to the label's top and its bottom to the second
                    // text's bottom centers it vertically across both lines.
                    top.linkTo(label_ref.top)
                    bottom.linkTo(estimated_workload_ref.bottom)
                  }
                  .padding(
                      start = dimensionResource(id = R.dimen.space_large),
                      end = dimensionResource(id = R.dimen.space_large)
                  ),
              tint = colorResource(id = R.color.le_frog_600)
          )

          Text(
              modifier = Modifier
                  .constrainAs(label_ref) {
                    // The label sits right of the icon, using the icon's end padding as the gap.
                    start.linkTo(icon_ref.end)
                  },
              text = stringResource(id = R.string.label_estimated_workload),
              color = colorResource(id = R.color.le_frog_600),
              fontSize = dimensionResource(id = R.dimen.caption).value.sp
          )
          Text(
              text = stringResource(id = R.string.label_estimated_workload_per_day),
              color = colorResource(id = R.color.le_frog_600),
              modifier = Modifier.constrainAs(estimated_workload_ref) {
                // The per-day text stacks under the label and lines up with its start edge.
                top.linkTo(label_ref.bottom)
                start.linkTo(icon_ref.end)
              },
              fontSize = dimensionResource(id = R.dimen.body_2).value.sp
          )
        }
      }
    }

    Row(
        modifier = Modifier
            .align(Alignment.End)
            .padding(
                start = dimensionResource(id = R.dimen.space_large),
                end = dimensionResource(id = R.dimen.space_large),
                bottom = dimensionResource(id = R.dimen.space_large)
            )
    ) {
      // Cancel calls the callback directly and leaves the edited state untouched.
      SelvivoDefaultButton(
          text = stringResource(id = R.string.response_cancel),
          modifier = Modifier,
          buttonColor = Color.Transparent,
          labelColor = colorResource(id = R.color.application),
          onClick = onClickCancel
      )
      Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.space_extra_small)))
      SelvivoDefaultButton(
          text = stringResource(id = R.string.action_save),
          modifier = Modifier,
          onClick = {
            onClickSave(dueDate?.let {
              // Formats with the same pattern used for parsing, so the time stays 11:59 PM unless
              // the date came unchanged from currentDueDate.
              sdf.format(it)
            })
          }
      )
    }
  }
}
