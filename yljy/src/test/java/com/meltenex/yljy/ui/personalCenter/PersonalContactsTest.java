package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.friendCenter.ContactsAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.CoreHandlers;
import backend.State;

/** The phone's contacts: those on the platform are marked and open their card, the others get an SMS invitation. */
public class PersonalContactsTest extends PersonalTestBase {

    /** The phone's contacts, as the contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"李四", "138-0000-0002"});
            cursor.addRow(new Object[]{"王五", "13900000009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsOnThePlatformOpenTheirCard() throws Exception {
        State.User lisi = CoreHandlers.newUser(backend.state, "13800000002", "x");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactsAct act = start(ContactsAct.class, new Intent());
        ListView list = act.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter().getCount() == 2 && "查看".equals(state(list, 0)));
        assertEquals("邀请", state(list, 1));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(lisi.profile.get("code"), started(act, PersonalInfoAct.class).getStringExtra("mCode"));

        // the others are invited by SMS
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        confirm();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000009", sms.getDataString());
    }

    private static String state(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.stateView)).getText().toString();
    }
}
