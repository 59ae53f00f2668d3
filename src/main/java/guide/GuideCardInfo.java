package guide;

import java.io.Serializable;

/** The card of a place's walking guide (its title, text and picture). */
public class GuideCardInfo implements Serializable {
    public String title;
    public String content;
    public String imageUrl;
}
