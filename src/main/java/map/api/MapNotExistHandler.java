/*
 * Provides two static hooks that receive a MapNotExistApiException. As written, both bodies are
 * empty, so a call returns without acting on the exception. throwNotExist declares the checked
 * exception but does not raise it.
 */
package map.api;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public class MapNotExistHandler{

   static public void handleNotExist(MapNotExistApiException e){

   }


   static public void throwNotExist(MapNotExistApiException e)throws MapNotExistApiException {

   }
}
