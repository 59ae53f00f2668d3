package app.favorite;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's answer to /fav/delete: its status, as every answer of that server. */
public class DeleteFavoriteResponse extends HttpResultBase {
}
