/*
 * Sends each event to a list of listeners in insertion order. The constructor seeds the list with
 * one context-bound listener built from the given settings.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeDispatcher implements EventListener {
   public final ArrayList listeners = new ArrayList();

   public CompositeDispatcher(Context context, Settings settings) {
      super();
      this.listeners.add(new ContextEventListener(context, settings));
   }

   @Override
   public final void dispatch(Event event) {
      ArrayList listen = this.listeners;
      // The size is read once, so listeners added during a dispatch are not called for that event.
      int size = listen.size();

      for(int i = 0; i < size; ++i) {
         ((EventListener)listen.get(i)).dispatch(event);
      }
   }
}
