/*
 * Adapts one target object to many single-method interfaces; each override casts target to the
 * type it needs and forwards to it, so only the override matching the target's real type can run
 * without a ClassCastException. Only apply branches on taskId.
 */
package tasks

import androidx.compose.ui.graphics.colorspace.h
import androidx.compose.ui.graphics.colorspace.p_2
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.audio.a_2
import androidx.media3.exoplayer.audio.b_2
import androidx.media3.exoplayer.audio.k_2
import com.google.android.material.chip.ChipGroup
import com.google.common.base.Function
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import de.selvivo.android.app.presentation.authentication.VideoSliderActivity
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterFragment
import de.selvivo.android.model.Lecture
import functions.Action
import functions.Mapper
import handling.SignalController
import io.realm.Realm
import io.realm.RealmList
import listeners.FailureListener
import media.ByteSource
import pipeline.Item
import pipeline.Stage
import playback.PlaybackController
import reactive.Emitter
import signals.Signal
import signals.SignalSource
import work.Worker
import kotlin.math.pow

class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val taskId: Int
) : b_2.e_2, ByteSource.Factory, SignalSource.Listener, PlaybackController.Callbacks.Listener, h,
    ChipGroup.c_2, Realm.Transaction, Function<Any?, Any?>, Action, Mapper,
    FailureListener {

    /**
     * For taskId 7 the input Item is returned unchanged after target is cast to Stage; any other
     * id casts arg to Boolean and returns target as ThickContent.
     */
    override fun apply(arg: Any?): Any? {
        when (taskId) {
            7 -> {
                val item = arg as Item
                (target as Stage).javaClass
                return item
            }
            else -> {
                val booleanValue = arg as Boolean
                return (target as ThickContent)
            }
        }
    }

    override fun onSignal(arg: Signal) {
        SignalController.handleSignal(target as SignalController, arg)
    }

    override fun b(arg: a_2) {
        (target as k_2).Q(arg)
    }

    /**
     * The emitter receives the error and then a completion signal, in that order.
     */
    override fun onFailure(arg: Exception) {
        val emitter = target as Emitter
        emitter.onError(arg)
        emitter.onComplete()
    }

    /**
     * Returns the target itself, so every call yields the same RawResourceDataSource instance.
     */
    override fun create(): ByteSource {
        VideoSliderActivity.NO_FLAGS
        val rawDataSource = target as RawResourceDataSource
        return rawDataSource
    }

    // Inverse of the parametric transfer function.
    override fun g(x: Double): Double {
        val _this = target as p_2
        val a = _this.a()
        val b = _this.b()
        val c2 = _this.c()
        val d2 = _this.d()
        val e2 = _this.e()
        val f2 = _this.f()
        val g2 = _this.g()

        // Splits at x = d*c; e.g. with a=1, b=0, c=2, d=0.5, e=0, f=0, g=2 the threshold is 1, so
        // x=4 gives sqrt(4) = 2 and x=0.5 gives 0.5/2 = 0.25.
        if (x >= d2 * c2) {
            return ((x - e2).pow(1.0 / g2) - b) / a
        } else {
            return (x - f2) / c2
        }
    }

    override fun a(arg: ChipGroup, errorCode: Int) {
        StudyPlannerFilterFragment.onStatusChipChecked(target as StudyPlannerFilterFragment, arg, errorCode)
    }

    /**
     * Runs inside a Realm transaction with target cast to RealmList.
     */
    override fun execute(arg: Realm) {
        Lecture.selectFirstMedia(arg, target as RealmList<*>)
    }

    override fun run() {
        Worker.process(target as Worker)
    }
}
