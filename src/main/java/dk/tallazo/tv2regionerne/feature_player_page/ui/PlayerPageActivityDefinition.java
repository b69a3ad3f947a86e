/*
 * A Koin definition that checks its scope and parameters are non-null, then returns a new
 * PlayerPageRouter built around the activity captured at construction.
 */
package dk.tallazo.tv2regionerne.feature_player_page.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import unnamed.PlayerPageRouter;

public final class PlayerPageActivityDefinition extends Lambda implements Function2 {
   public final PlayerPageActivity activity;

   @Override
   public Object invoke(Object receiver, Object argument) {
      Scope scope = (Scope)receiver;
      ParametersHolder parameters = (ParametersHolder)argument;
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      return new PlayerPageRouter(activity);
   }

   public PlayerPageActivityDefinition(PlayerPageActivity activity) {
      // Arity 2 matches the two arguments of invoke.
      super(2);
      this.activity = activity;
   }
}
