package clicklisteners

import android.view.View
import de.selvivo.android.module.authentication.RegisterActivity

/**
 * The register screen's click (written from its caller): kind 2, the e-mail button, shows the e-mail form; the
 * context must be the RegisterActivity, or a ClassCastException is thrown.
 */
class FragmentClickListener2(private val context: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (id) {
            2 -> RegisterActivity.showRegisterForm(context as RegisterActivity)
        }
    }
}
