// The view properties that kotlinx.android.synthetic would generate for layout
// fragment_safety_inspection_add (the Kotlin Android Extensions plugin is not run in this build):
// each looks the view up in the fragment's view by its id.
package kotlinx.android.synthetic.main.fragment_safety_inspection_add

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalmenex.project.R
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderLayoutView
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView

/**
 * requireView throws IllegalStateException when the fragment has no view, so these properties work
 * only while the view exists; each access repeats the lookup, and the type T is taken on trust
 * from the declared property type.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

/**
 * The lay_select_* properties return LinearLayout; each declared type must match the view class in
 * the layout.
 */
val Fragment.lay_select_jclx: LinearLayout get() = find(R.id.lay_select_jclx)
val Fragment.lay_select_qywz: LinearLayout get() = find(R.id.lay_select_qywz)
val Fragment.lay_select_cjdw: LinearLayout get() = find(R.id.lay_select_cjdw)
val Fragment.lay_select_jcxm: LinearLayout get() = find(R.id.lay_select_jcxm)
val Fragment.lay_select_jjjj: LinearLayout get() = find(R.id.lay_select_jjjj)
val Fragment.lay_select_zgr: LinearLayout get() = find(R.id.lay_select_zgr)
val Fragment.lay_select_zgqx: LinearLayout get() = find(R.id.lay_select_zgqx)
val Fragment.tv_post_svae: TextView get() = find(R.id.tv_post_svae)
val Fragment.tv_select_jclx_value: TextView get() = find(R.id.tv_select_jclx_value)
/**
 * The only EditText among these; the other *_value properties are TextViews.
 */
val Fragment.et_select_qywz_value: EditText get() = find(R.id.et_select_qywz_value)
val Fragment.tv_select_cjdw_value: TextView get() = find(R.id.tv_select_cjdw_value)
val Fragment.tv_lay_select_jcxm_value: TextView get() = find(R.id.tv_lay_select_jcxm_value)
val Fragment.tv_lay_select_jjjj_value: TextView get() = find(R.id.tv_lay_select_jjjj_value)
val Fragment.tv_lay_select_zgr_value: TextView get() = find(R.id.tv_lay_select_zgr_value)
val Fragment.tv_lay_select_zgqx_value: TextView get() = find(R.id.tv_lay_select_zgqx_value)
/**
 * Two VoiceRecorderLayoutView properties and one VoiceRecorderView use the same lookup with their
 * own widget types.
 */
val Fragment.custom_voice_recorder_safe_hidden: VoiceRecorderLayoutView get() = find(R.id.custom_voice_recorder_safe_hidden)
val Fragment.custom_voice_recorder_rectification_request: VoiceRecorderLayoutView get() = find(R.id.custom_voice_recorder_rectification_request)
val Fragment.voice_recorder: VoiceRecorderView get() = find(R.id.voice_recorder)
val Fragment.recycler_view_add: RecyclerView get() = find(R.id.recycler_view_add)
