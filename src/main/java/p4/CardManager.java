/*
 * Keeps one shared manager for two map cards, keyed by "station_entrance_type" and
 * "departure_rec_type". attachCard stores a StationItem config in cardItems and a ViewItem in
 * cardStates under the config's name, and binds the matching view if getStationCard or
 * getDepartureCard has already created it. showCard and isCardReady check the config's callback. A
 * card with no config or with a callback that is not ready is hidden, which drops its view
 * reference, so a later getter builds a new view.
 */
package p4;

import android.content.Context;

import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.card.station.view.StationCardParentView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import q4.CardCallback;
import q4.StationItem;
import q4.ViewItem;

public class CardManager {
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    public static CardManager instance = null;
    public DepartureRecCardView departureCard;
    public StationCardParentView stationCard;
    public CardCallback callback;
    /**
     * Holds, per card name, the ViewItem that attachCard returns; it is created once and reused on
     * repeated attaches until clearCardState removes it.
     */
    public Map<String, ViewItem> cardStates = new HashMap<>();
    /**
     * Holds the latest StationItem attached per name; attaching the same name again replaces the
     * earlier one.
     */
    public Map<String, StationItem> cardItems = new HashMap<>();

    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    /**
     * type must be non-null. For the station card only a visible request acts, so hiding it here
     * does nothing. The departure card is notified only when a callback is set. Other types are
     * ignored.
     */
    public void updateCardVisibility(String type, boolean visible) {
        if (type.equals("station_entrance_type")) {
            if (visible) {
                StationCardParentView stationCardParentView = this.stationCard;
                if (stationCardParentView != null) {
                    stationCardParentView.onShow();
                }
            }
        } else if (type.equals("departure_rec_type")) {
            if (!visible) {
                CardCallback cardCallback = this.callback;
                if (cardCallback != null) {
                    cardCallback.hide();
                    if (this.departureCard != null) {
                        this.departureCard.onHide();
                    }
                }
                return;
            }
            CardCallback cardCallback = this.callback;
            if (cardCallback != null) {
                cardCallback.show(this.departureCard);
                DepartureRecCardView departureRecCardView = this.departureCard;
                if (departureRecCardView != null) {
                    departureRecCardView.onShow();
                }
            }
        }
    }

    public ViewItem attachCard(StationItem cfg) {
        cardItems.put(cfg.getName(), cfg);
        if (!cardStates.containsKey(cfg.getName())) {
            ViewItem item = new ViewItem(cfg.getName());
            cardStates.put(cfg.getName(), item);
        }
        ViewItem item2 = cardStates.get(cfg.getName());
        // If the view has not been created yet, the ViewItem is returned without a view.
        if ("departure_rec_type".equals(cfg.getName()) && departureCard != null) {
            departureCard.setMapFlowInputConfig(cfg);
            item2.setView(departureCard);
            return item2;
        }
        if ("station_entrance_type".equals(cfg.getName()) && stationCard != null) {
            // Page type 0 sets card type 0 with true, and page type 2 sets card type 2 with false;
            // any other page type leaves the ViewItem without a view.
            if (cfg.getPageType() == 0) {
                stationCard.setCardType(0, true);
                stationCard.setMapFlowInputConfig(cfg);
                item2.setView(stationCard);
            } else if (2 == cfg.getPageType()) {
                stationCard.setCardType(2, false);
                stationCard.setMapFlowInputConfig(cfg);
                item2.setView(stationCard);
            }
        }
        return item2;
    }

    public void refreshAllCards() {
        showCard("station_entrance_type");
        showCard("departure_rec_type");
    }

    public void hideCard(String cardName) {
        if (cardName.equals("station_entrance_type")) {
            // clearCardState runs only when a view existed, so a config attached while the view
            // was null stays registered after hideCard.
            if (this.stationCard != null) {
                this.stationCard.clearAnimation();
                clearCardState("station_entrance_type");
            }
            this.stationCard = null;
        } else if (cardName.equals("departure_rec_type")) {
            if (this.departureCard != null) {
                this.departureCard.clearAnimation();
                clearCardState("departure_rec_type");
            }
            this.departureCard = null;
        }
    }

    public StationItem getConfig(String type) {
        return this.cardItems.get(type);
    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    /**
     * A card is shown only when its config exists and its callback reports that it is ready. For
     * example, a station config whose isReady returns false ends with stationCard set to null.
     */
    public void showCard(String type) {
        StationItem card = getConfig(type);
        if (card == null) {
            hideCard(type);
        } else if (card.getCallback() == null || !card.getCallback().isReady()) {
            hideCard(type);
        } else {
            card.getCallback().onShow();
        }
    }

    public String getBubbleText() {
        if (this.stationCard != null) {
            return this.stationCard.getBubbleText();
        }
        return "";
    }

    // Drops the cached view state and config registered under the given card type.
    public final void clearCardState(String cardName) {
        if (this.cardStates != null) {
            Iterator<String> ite = this.cardStates.keySet().iterator();
            while (true) {
                if (!ite.hasNext()) {
                    break;
                }
                String s = ite.next();
                if (cardName.equals(s)) {
                    // Breaking straight after remove matters, because advancing the HashMap key
                    // iterator after the map has been changed would throw
                    // ConcurrentModificationException.
                    this.cardStates.remove(s);
                    break;
                }
            }
        }
        if (this.cardItems != null) {
            Iterator<String> ite2 = this.cardItems.keySet().iterator();
            while (true) {
                if (!ite2.hasNext()) {
                    break;
                }
                String s2 = ite2.next();
                if (cardName.equals(s2)) {
                    this.cardItems.remove(s2);
                    break;
                }
            }
        }
    }

    public StationCardParentView getStationCard(Context mContext) {
        if (this.stationCard == null) {
            this.stationCard = new StationCardParentView(mContext);
        }
        return this.stationCard;
    }

    public boolean isStationShown() {
        boolean ready = isCardReady("station_entrance_type");
        StationCardParentView stationCardParentView = this.stationCard;
        // Returns true only when the station callback is ready and the view exists and reports
        // that it is showing.
        return stationCardParentView != null && stationCardParentView.isCardShowing() && ready;
    }

    public void hideAllCards() {
        hideCard("departure_rec_type");
        hideCard("station_entrance_type");
    }

    public boolean isCardReady(String type) {
        StationItem card = getConfig(type);
        if (card == null || card.getCallback() == null) {
            return false;
        }
        return card.getCallback().isReady();
    }

    public DepartureRecCardView getDepartureCard(Context mContext) {
        if (this.departureCard == null) {
            this.departureCard = new DepartureRecCardView(mContext);
        }
        return this.departureCard;
    }
}
