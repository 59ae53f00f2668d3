/*
 * Inflates the received-message row through MessageRowBinding into a fresh activity for each test,
 * binds AiMessage values made by answer(), and checks which child views show what. All three
 * callbacks given to bind() record into clicked: the two button callbacks record the button, and
 * the card callback records the card. applyPayload then swaps streamed text into the text element
 * of the block named by a TextSlot.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.business.core.ai_assistant.model.AiBlock;
import com.didi.sdk.business.core.ai_assistant.model.AiBottomLeftInfo;
import com.didi.sdk.business.core.ai_assistant.model.AiButtonState;
import com.didi.sdk.business.core.ai_assistant.model.AiCard;
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton;
import com.didi.sdk.business.core.ai_assistant.model.AiElement;
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton;
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo;
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotSupplyDemandTag;
import com.didi.sdk.business.core.ai_assistant.model.AiMessage;
import com.didi.sdk.business.core.ai_assistant.view.TextPayload;
import com.didi.sdk.business.core.ai_assistant.view.TextSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kh.MessageRowBinding;
import kotlin.Unit;

/** The AI assistant's answer row: its texts, cards, feedback, failures and streamed text updates. */
@RunWith(RobolectricTestRunner.class)
public class AIAssistantMessageViewTest {

    /**
     * The activity controller is kept so closeRow can take the activity down through pause, stop
     * and destroy.
     */
    private ActivityController<Activity> page;
    private AIAssistantReceivedMessageView view;
    /**
     * The card callback also fires when the row is bound, before any click, which is why the card
     * is the first entry in clicked.
     */
    private final List<Object> clicked = new ArrayList<>();

    @Before
    public void openRow() {
        page = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout root = new LinearLayout(page.get());
        page.get().setContentView(root);
        // Passing true attaches the inflated row to root, so it sits in the activity's content.
        view = MessageRowBinding.inflate(LayoutInflater.from(page.get()), root, true).hhAiAssistantReceivedMessage;
    }

    @After
    public void closeRow() {
        page.pause().stop().destroy();
    }

    private void bind(AiMessage message) {
        view.bind(message, false,
                (m, button) -> { clicked.add(button); return Unit.INSTANCE; },
                (m, button) -> { clicked.add(button); return Unit.INSTANCE; },
                (m, block, element, card) -> { clicked.add(card); return Unit.INSTANCE; });
    }

    /**
     * Only the type, text, blocks and feedback vary between messages; the ids, sender, status and
     * trailing flags stay fixed.
     */
    private static AiMessage answer(int type, String text, List<AiBlock> blocks, AiBottomLeftInfo feedback) {
        return new AiMessage("local_ai_1", "req-1", "dlg-1", 2, type, 20, 0, text, blocks, feedback, null, null,
                false, true);
    }

    @Test
    public void anAnswerShowsItsTextCardAndFeedbackAndTakesStreamedText() {
        // "go" has a state that gives it the text "Go there". "later" has no state, so the second
        // button stays hidden.
        AiCardButton go = new AiCardButton("navigate", new AiButtonState("Go there", true, 1), null, null);
        AiCardButton later = new AiCardButton("result_ok_btn", null, null, null);
        AiHotspotInfo hotspot = new AiHotspotInfo("Terminal 2, Airport Rd", Collections.singletonList("Busy now"),
                Collections.singletonList(new AiHotspotSupplyDemandTag("12 orders waiting", "12", "#FF0000", null,
                        Arrays.asList("#FFEEEE", "#FFFFFF"))));
        AiCard card = new AiCard("Hot spot nearby", "Many orders at the airport", hotspot, Arrays.asList(go, later));
        AiBlock block = new AiBlock("b1", Arrays.asList(new AiElement("text", "The airport is busy.", null),
                new AiElement("card", null, card)));
        // "like" has an icon URL. "noIcon" has no icon and blank text, and only one feedback
        // button ends up added, as the child count of 1 below shows.
        AiFeedbackButton like = new AiFeedbackButton("like", "https://img.test/like.png", null, 0, "like");
        AiFeedbackButton noIcon = new AiFeedbackButton("none", null, " ", 0, "none");
        AiMessage message = answer(20, null, Collections.singletonList(block),
                new AiBottomLeftInfo("Was this useful?", Arrays.asList(like, noIcon)));
        bind(message);
        // the supply and demand tags are laid out once the card has its width
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The content container holds one child per element of the block, in order: the text view,
        // then the card view.
        LinearLayout content = view.findViewById(R.id.hh_ai_assistant_received_content_container);
        assertEquals(2, content.getChildCount());
        assertEquals("The airport is busy.",
                ((AIAssistantReceivedTextMessageView) content.getChildAt(0)).getText().toString());
        AIAssistantCardMessageView cardView = (AIAssistantCardMessageView) content.getChildAt(1);
        assertEquals("Hot spot nearby", text(cardView, R.id.hh_ai_assistant_card_title));
        assertEquals("Terminal 2, Airport Rd", text(cardView, R.id.hh_ai_assistant_hotspot_address));
        assertEquals("Busy now", text(cardView, R.id.hh_ai_assistant_hotspot_recommend_label_text));
        assertEquals("12 orders waiting", text(cardView, R.id.hh_ai_assistant_hotspot_supply_demand_text));
        assertEquals("Go there", text(cardView, R.id.hh_ai_assistant_card_first_button));
        // a button without any state stays hidden
        assertEquals(View.GONE, cardView.findViewById(R.id.hh_ai_assistant_card_second_button).getVisibility());
        assertSame(card, clicked.get(0));

        // The clock is moved on a second before each click, so every click comes at least a second
        // after the one before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        cardView.findViewById(R.id.hh_ai_assistant_card_first_button).performClick();
        assertSame(go, clicked.get(1));

        AIAssistantFeedbackView feedback = view.findViewById(R.id.hh_ai_assistant_received_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals("Was this useful?", text(feedback, R.id.hh_ai_assistant_feedback_title));
        LinearLayout buttons = feedback.findViewById(R.id.hh_ai_assistant_feedback_buttons);
        assertEquals(1, buttons.getChildCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        buttons.getChildAt(0).performClick();
        assertSame(like, clicked.get(2));

        // The slot "b1" matches the block's id. applyPayload replaces that block's text and
        // returns true. A slot for the unknown block "b9" changes nothing and returns false.
        Map<TextSlot, String> streamed = Collections.singletonMap(new TextSlot("b1"), "The airport is very busy.");
        assertTrue(view.applyPayload(message, new TextPayload(streamed)));
        assertEquals("The airport is very busy.",
                ((AIAssistantReceivedTextMessageView) content.getChildAt(0)).getText().toString());
        assertFalse(view.applyPayload(message,
                new TextPayload(Collections.singletonMap(new TextSlot("b9"), "elsewhere"))));
    }

    @Test
    public void failedStoppedAndNoticeAnswersShowTheirLines() {
        // Type 50 puts the message text on the exception line and adds no content children.
        bind(answer(50, "The service is busy", Collections.emptyList(), null));
        AIAssistantExceptionLineView line = view.findViewById(R.id.hh_ai_assistant_received_exception_line);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("The service is busy", text(line, R.id.hh_ai_assistant_exception_text));
        LinearLayout content = view.findViewById(R.id.hh_ai_assistant_received_content_container);
        assertEquals(0, content.getChildCount());

        // Rebinding the same view hides the exception line again. Type 2 with null text shows a
        // fixed network error text as the only content child.
        bind(answer(2, null, Collections.emptyList(), null));
        assertEquals(View.GONE, line.getVisibility());
        assertEquals("网络异常，请稍后重试",
                ((AIAssistantReceivedTextMessageView) content.getChildAt(0)).getText().toString());

        // Type 3 shows the stopped line in the thinking row and leaves the content empty.
        bind(answer(3, null, Collections.emptyList(), null));
        assertEquals("已停止思考", text(view, R.id.hh_ai_assistant_thinking_text));
        assertEquals(0, content.getChildCount());

        // Type 30 shows its text as the centered tip and hides the thinking row.
        bind(answer(30, "New session started", Collections.emptyList(), null));
        assertEquals("New session started", text(view, R.id.hh_ai_assistant_received_centered_tip));
        assertEquals(View.GONE, view.findViewById(R.id.hh_ai_assistant_received_thinking).getVisibility());
    }

    /**
     * The view found by id must be a TextView; anything else throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
