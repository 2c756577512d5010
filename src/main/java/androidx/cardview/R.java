package androidx.cardview;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int cardBackgroundColor = 2130903236;
		public static final int cardCornerRadius = 2130903237;
		public static final int cardElevation = 2130903238;
		public static final int cardMaxElevation = 2130903240;
		public static final int cardPreventCornerOverlap = 2130903241;
		public static final int cardUseCompatPadding = 2130903242;
		public static final int cardViewStyle = 2130903243;
		public static final int contentPadding = 2130903381;
		public static final int contentPaddingBottom = 2130903382;
		public static final int contentPaddingLeft = 2130903384;
		public static final int contentPaddingRight = 2130903385;
		public static final int contentPaddingTop = 2130903387;

		private attr() {
		}
	}

	public static final class color {
		public static final int cardview_dark_background = 2131034177;
		public static final int cardview_light_background = 2131034178;
		public static final int cardview_shadow_end_color = 2131034179;
		public static final int cardview_shadow_start_color = 2131034180;

		private color() {
		}
	}

	public static final class dimen {
		public static final int cardview_compat_inset_shadow = 2131099753;
		public static final int cardview_default_elevation = 2131099754;
		public static final int cardview_default_radius = 2131099755;

		private dimen() {
		}
	}

	public static final class style {
		public static final int Base_CardView = 2131820569;
		public static final int CardView = 2131820827;
		public static final int CardView_Dark = 2131820828;
		public static final int CardView_Light = 2131820829;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] CardView;
		public static final int CardView_android_minHeight = 1;
		public static final int CardView_android_minWidth = 0;
		public static final int CardView_cardBackgroundColor = 2;
		public static final int CardView_cardCornerRadius = 3;
		public static final int CardView_cardElevation = 4;
		public static final int CardView_cardMaxElevation = 5;
		public static final int CardView_cardPreventCornerOverlap = 6;
		public static final int CardView_cardUseCompatPadding = 7;
		public static final int CardView_contentPadding = 8;
		public static final int CardView_contentPaddingBottom = 9;
		public static final int CardView_contentPaddingLeft = 10;
		public static final int CardView_contentPaddingRight = 11;
		public static final int CardView_contentPaddingTop = 12;

		static {
			int[] arrayOfInt = new int[13];
			arrayOfInt[0] = 16843071;
			arrayOfInt[1] = 16843072;
			arrayOfInt[2] = 2130903236;
			arrayOfInt[3] = 2130903237;
			arrayOfInt[4] = 2130903238;
			arrayOfInt[5] = 2130903240;
			arrayOfInt[6] = 2130903241;
			arrayOfInt[7] = 2130903242;
			arrayOfInt[8] = 2130903381;
			arrayOfInt[9] = 2130903382;
			arrayOfInt[10] = 2130903384;
			arrayOfInt[11] = 2130903385;
			arrayOfInt[12] = 2130903387;
			CardView = arrayOfInt;
		}

		private styleable() {
		}
	}
}
