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
        // The same rows and dialog in both chats; a touch on the dialog's packet pays in each.
        for (String chatFragment : new String[] {"PacketNewFragment", "RePacketFragment"}) {
            try (AppRun run = AppRun.start()) {
                MMkvUserManager.setUserToken(run.login("packet"));
                Activity screen = run.open(chatFragment, 7);
                RecyclerView chat = screen.findViewById(R.id.rv_packet);
                int[] packet = {-1};
                assertTrue(AppRun.await(() -> {
                    ChatListAdapter adapter = (ChatListAdapter) chat.getAdapter();
                    for (int i = 0; packet[0] < 0 && i < adapter.getItemCount(); i++) {
                        packet[0] = adapter.getItem(i).getType() == 2 ? i : -1;
                    }
                    return packet[0] >= 0;
                }, 20000));
                // New messages scroll the chat down; the packet is scrolled back into view.
                chat.scrollToPosition(packet[0]);
                AppRun.layOut(screen);
                AppRun.touch(chat.findViewHolderForAdapterPosition(packet[0]).itemView.findViewById(R.id.packet_title));
                // A finger on the packet's title in the dialog, not on its 领取: the packet takes the tap.
                assertTrue(AppRun.tap(screen, R.id.content, 3000));
                // The reported reward's result: RePacketFragment's message dialog, PacketNewFragment's H5 dialog.
                int result = chatFragment.equals("RePacketFragment") ? R.id.dialogMessage : R.id.tv_content;
                assertTrue(chatFragment, AppRun.await(() -> AppRun.shown(screen, result) != null, 15000));
                assertNotNull(((TextView) AppRun.shown(screen, result)).getText());
            }
        }
    }

    @Test
    public void aPacketDialogClosesWhenTheBackendDoesNotAnswerItsClose() throws Exception {
        // The backend stand-in has no answer to the close's question (a reward ad or not), as when offline.
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("close"));
            Activity screen = run.open("PacketFragment", 7);
            assertTrue(AppRun.tap(screen, R.id.rl_a, 5000));
            assertTrue(AppRun.tap(screen, R.id.iv_close, 8000));
            assertTrue(AppRun.await(() -> AppRun.shown(screen, R.id.iv_close) == null, 3000));
        }
    }

    @Test
    public void theGroupChatGoesOnPastTheMessagesLoadedSoFar() throws Exception {
        // A page holds 8 messages and the next is asked for every 11 shown, so the chat uses up
        // what it has loaded after 32 messages.
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("chat"));
            RecyclerView chat = run.open("RePacketFragment", 7).findViewById(R.id.rv_packet);
            assertTrue(AppRun.await(() -> chat.getAdapter().getItemCount() > 40, 60000));
        }
    }
}
