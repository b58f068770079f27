// Stand-in for PermissionsDispatcher (permissions.dispatcher): PermissionUtils.hasSelfPermissions, asked
// of the Context.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether every one of the permissions is granted to the app. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
