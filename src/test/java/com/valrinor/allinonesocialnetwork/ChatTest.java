/*
 * Before each test the "chats" preference is seeded with a JSON array of two chats. ChatActivity
 * is then opened with a "chat_name" extra, and the test checks the title, the message rows and
 * their order. A name with no saved chat must still show its title, with no list adapter.
 */
package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void saveTwoChats() {
        // Ann's messages are stored out of time order (…300000, …100000, …200000), so the expected
        // rows first, second, third prove the screen sorts by time. Bob's chat is there to show
        // that only the named chat is listed.
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "chats", "["
                + "{\"user_name\":\"Bob\",\"sms_list\":[{\"messgae\":\"bye\",\"messgae_timee\":5000}]},"
                + "{\"user_name\":\"Ann\",\"sms_list\":[{\"messgae\":\"third\",\"messgae_timee\":1700000300000},"
                + "{\"messgae\":\"first\",\"messgae_timee\":1700000100000},{\"messgae\":\"second\",\"messgae_timee\":1700000200000}]}]");
    }

    private ChatActivity open(String name) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_name", name)).setup().get();
    }

    private String text(RecyclerView list, int position, int view) {
        // findViewHolderForAdapterPosition returns null for rows not laid out; all three rows fit
        // on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void showsTheNamedChatsMessagesInTimeOrder() {
        ChatActivity chat = open("Ann");
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tvchattittle)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("first", text(list, 0, R.id.tv_message));
        assertEquals("second", text(list, 1, R.id.tv_message));
        assertEquals("third", text(list, 2, R.id.tv_message));
        // Compares against the default locale's short date-time form of the same instant, so the
        // check holds in any locale and time zone.
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(1700000100000L)), text(list, 0, R.id.tv_time));
    }

    @Test
    public void unknownNameShowsAnEmptyScreen() {
        ChatActivity chat = open("Carol");
        // The expected result is no adapter at all, not an empty one.
        assertNull(((RecyclerView) chat.findViewById(R.id.recyclerview)).getAdapter());
        assertEquals("Carol", ((TextView) chat.findViewById(R.id.tvchattittle)).getText().toString());
    }
}
