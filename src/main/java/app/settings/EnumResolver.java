/*
 * Converts a stored preference string back to an enum constant, with the enum type chosen by the
 * index fixed at construction.
 */
package app.settings;

import app.ui.OptionResolver;
import spades.ai.ScoreAdjustment;
import spades.ai.SpadesBreakRule;
import spades.ai.TenBonusRule;

public final class EnumResolver implements OptionResolver {

	public final int index;

   public EnumResolver(int option) {
	   index = option;
   }

   @Override
   public final Enum resolveOption(String value) {
	   return switch(index) {
		   case 0 -> TenBonusRule.valueOf(value);
		   case 1 -> SpadesBreakRule.valueOf(value);
		  // Any index except 0 and 1 resolves as ScoreAdjustment.
		  default -> ScoreAdjustment.valueOf(value);
	   };
   }

}
