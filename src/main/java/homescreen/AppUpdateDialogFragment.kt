/*
 * Shows the update prompt built from the force_update argument. newInstance stores the flag, and
 * onCreateDialog builds the alert with or without a later button. onStart re-wires the update
 * button for a forced prompt, and every update tap goes to the host's listener.
 */
package homescreen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torderex.soc.R

/**
 * Asks the user to update the app. Its positive button goes to the host activity's
 * [AppUpdateDialogListener]; with forceUpdate it has no "later" button and cannot be cancelled or
 * closed.
 */
class AppUpdateDialogFragment : DialogFragment() {

    interface AppUpdateDialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment)
    }

    private lateinit var listener: AppUpdateDialogListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AppUpdateDialogListener, otherwise attaching fails with
        // a ClassCastException.
        listener = context as AppUpdateDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val forceUpdate = requireArguments().getBoolean(ARG_FORCE_UPDATE)
        // Not cancelable means the back key and taps outside the dialog do not close it.
        isCancelable = !forceUpdate
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.update_title)
            .setMessage(R.string.update_message)
            .setPositiveButton(R.string.update_now) { _, _ -> listener.onDialogPositiveClick(this) }
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.update_later) { _, _ -> dismiss() }
        }
        return builder.create()
    }

    /**
     * Replacing the button's click listener here, once the dialog exists, bypasses AlertDialog's
     * own handler, which would dismiss the dialog after the click.
     */
    override fun onStart() {
        super.onStart()
        // A forced update stays up even after its button has opened the store.
        if (requireArguments().getBoolean(ARG_FORCE_UPDATE)) {
            (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener { listener.onDialogPositiveClick(this) }
        }
    }

    companion object {
        private const val ARG_FORCE_UPDATE = "force_update"

        fun newInstance(forceUpdate: Boolean): AppUpdateDialogFragment {
            val dialog = AppUpdateDialogFragment()
            // The flag is kept in the arguments Bundle, which onCreateDialog and onStart both read
            // back.
            dialog.arguments = Bundle().apply { putBoolean(ARG_FORCE_UPDATE, forceUpdate) }
            return dialog
        }
    }
}
