/*
 * Checks two screens the login reply can open before the main hall. A pager JSON in the user's
 * record, with one message and two challenges, opens the pager screen, whose list shows the
 * message with its HTML reduced to text and challenges that open a browser link carrying game,
 * challenge, user and session. A bonus date in the record opens the promotion screen, whose terms,
 * footer, link, close, back and action controls are each checked in turn.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.mainhall.BuyTicketsActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.support.WebViewActivity;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagerAndPromotionTest extends AuthTestCase {

    @Test
    public void messagesAndChallengesFromTheLoginReplyAreShown() throws Exception {
        Map<String, Object> user = newUser();
        String name = (String) user.get("usr");
        // The message body holds an HTML link; the row must show only its text, "See news".
        user.put("pager", "{\"messages\":[{\"Message\":\"See <a href='http://www.boardhall.example/news'>news</a>\","
                + "\"TimeStamp\":\"Jan 05 2024 3:04PM\",\"Age\":0}],\"challenges\":[{\"ChallengeID\":\"abc\","
                + "\"IssuerName\":\"bob\",\"GameID\":21},{\"ChallengeID\":\"xyz\",\"IssuerName\":\"eve\",\"GameID\":7}]}");
        logIn(name, "secret1");
        // The pager is started after the main hall, so it is popped first.
        PagerActivity pager = open(PagerActivity.class, started(PagerActivity.class));
        started(MainHallActivity.class);
        assertEquals(pager.getString(ResourceIds.pagerTitleOne), text(pager, IdResources.headerTextId));
        ListView list = pager.findViewById(IdResources.messageListId);
        // One message and two challenges give four rows; row 1 is the message cell and row 3 holds
        // bob's challenge.
        assertEquals(4, list.getAdapter().getCount());
        PagerMessageCell message = (PagerMessageCell) list.getAdapter().getView(1, null, list);
        assertEquals(String.format(pager.getString(ResourceIds.greetingFormat), name), ((TextView) message.findViewById(IdResources.headerTextId)).getText().toString());
        assertEquals("See news", ((TextView) message.findViewById(IdResources.bodyId)).getText().toString());
        assertTrue(((TextView) list.getAdapter().getView(3, null, list)).getText().toString().contains("bob"));
        // Clicking bob's row opens a view intent whose query carries game 21, challenge abc, the
        // partner code and the user's name and session.
        shadowOf(list).performItemClick(3);
        Intent challenge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, challenge.getAction());
        assertTrue(challenge.getDataString().startsWith("https://www.boardhall.example/cgi-bin/challenge.plx?"));
        assertTrue(challenge.getDataString().contains("gid=21&chid=abc&partner=AA&a_usr=" + name + "&a_sid=" + user.get("session")));
    }

    @Test
    public void promotionAfterALoginWithABonusDate() throws Exception {
        Map<String, Object> user = newUser();
        user.put("bonus", "Jan 31 2027");
        logIn((String) user.get("usr"), "secret1");
        PromotionActivity promo = open(PromotionActivity.class, started(PromotionActivity.class));
        started(MainHallActivity.class);
        assertTrue(text(promo, IdResources.promoDateId).contains("Jan 31 2027"));
        promo.findViewById(IdResources.termsId).performClick();
        // Terms open the web view with its TICKETS_URL extra set to true.
        assertTrue(started(WebViewActivity.class).getBooleanExtra(WebViewActivity.TICKETS_URL, false));
        promo.findViewById(IdResources.footerId).performClick();
        assertEquals(promo.getString(ResourceIds2.tickets_info), dialogMessage());
        // The links text holds exactly one SafeUrlSpan in the range searched.
        SafeUrlSpan[] links = ((Spanned) ((TextView) promo.findViewById(IdResources.linksId)).getText()).getSpans(0, 1000, SafeUrlSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(promo.findViewById(IdResources.linksId));
        // Clicking the span starts a view of that span's own URL.
        assertEquals(links[0].getURL(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        promo.findViewById(IdResources.closeId).performClick();
        started(BuyTicketsActivity.class);
        // Back leaves the screen open; only the action control finishes it.
        promo.onBackPressed();
        assertFalse(promo.isFinishing());
        promo.findViewById(IdResources.actionId).performClick();
        assertTrue(promo.isFinishing());
    }
}
