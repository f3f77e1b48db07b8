// Stand-in for androidx's DialogFragment (renamed): the dialog and its dismiss listener.
package unnamed;

import android.content.DialogInterface;

public class DialogHost {
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface dialog;
}
