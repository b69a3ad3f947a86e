package dk.tallazo.tv2regionerne.feature_player_page.ui;

import unnamed.PlayerPageRouter;
import unnamed.f21;
import unnamed.kk2;
import unnamed.mc1;
import unnamed.rq0;
import unnamed.y22;

public final class PlayerPageActivityDefinition extends mc1 implements rq0 {
   public final PlayerPageActivity activity;

   /**
    * Casts throw ClassCastException for other argument types. Each call returns a new
    * PlayerPageRouter for the captured activity.
    */
   @Override
   public Object invoke(Object receiver, Object argument) {
      kk2 scope = (kk2)receiver;
      y22 parameters = (y22)argument;
      f21.e(scope, "$this$single");
      f21.e(parameters, "it");
      return new PlayerPageRouter(activity);
   }

   public PlayerPageActivityDefinition(PlayerPageActivity activity) {
      super(2);
      this.activity = activity;
   }
}
