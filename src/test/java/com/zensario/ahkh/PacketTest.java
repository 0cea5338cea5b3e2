package com.zensario.ahkh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.adapter.ChatListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a red packet opens, its reward ad shows, the reward is reported and the result shows. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {

    @Test
    public void anOpenedPacketShowsItsAdAndTheResult() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("packet"));
            Activity screen = run.open("RePacketFragment", 7);
            RecyclerView chat = screen.findViewById(R.id.rv_packet);
            assertTrue(AppRun.await(() -> chat.getAdapter().getItemCount() > 0, 5000));
            // New messages scroll the chat down; the first one is scrolled back into view.
            chat.scrollToPosition(0);
            AppRun.layOut(screen);
            ChatListAdapter adapter = (ChatListAdapter) chat.getAdapter();
            assertTrue(adapter.getItem(0).getType() == 2);
            AppRun.touch(chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.packet_title));
            assertTrue(AppRun.tap(screen, R.id.packet_container, 3000));
            assertTrue(AppRun.await(() -> AppRun.shown(screen, R.id.dialogMessage) != null, 15000));
            assertNotNull(((TextView) AppRun.shown(screen, R.id.dialogMessage)).getText());
        }
    }
}
