/*
 * Adapter that shows a home section's header tiles, one item per tile, with a different layout for
 * messaging, wallet, savings and freemium tiles. getItemViewType maps each tile to a layout type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it by branching on
 * the tile's identifier. A wallet tile whose balance is not above zero gets an empty placeholder
 * view. The holders share the adapter's fields: the promotion close button clears
 * isPromotionTextEnabled for later binds, the section count set by setHomeSectionCount picks the
 * static background, and the next-arrow listener receives arrow taps and wallet redemption closes.
 * Both setters are read at bind or click time, so call them before the list binds or clicks
 * arrive.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogWalletRedemption;
import com.zalmefen.connect.dialoges.DialogWebViewEventsHandler;
import com.zalmefen.connect.interfaces.InterfaceNextArrowClickListener;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.models.ModelHomeSectionTileItem;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.connect.wlutils.WLCompanyConstants;
import com.zalmefen.frqentertainer.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class AdaptorHomeHeaderRecycler
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the item count, the view types and all bound data; the class has no setter for it,
     * so different tiles need a new adapter.
     */
    private ModelHomeSectionItem homeSectionItem;
    private Activity activity;
    /**
     * May stay null. It is read at click time, so it can be set after the holders exist, and taps
     * arriving while it is null are ignored.
     */
    private InterfaceNextArrowClickListener nextArrowClickListener;
    /**
     * Starts true and is only ever cleared, by the promotion close button; it gates the random
     * welcome text on messaging and wallet tiles.
     */
    private boolean isPromotionTextEnabled = true;
    /**
     * Read in loadBG on every bind: 1 or 2 picks the tall static background, while 0 (the default)
     * or 3 and above picks the small one.
     */
    private int homeSectionCount = 0;//to detect the height of section item

    /**
     * Only the upgrade button on the messaging tile reads this; when it is null the button stays
     * hidden.
     */
    private ModelHomeScreenInfo.ModelHomeInfoData modelHomeInfoData;

    public AdaptorHomeHeaderRecycler(Activity activity, ModelHomeSectionItem homeSectionItems, ModelHomeScreenInfo.ModelHomeInfoData modelHomeInfoData) {
        this.homeSectionItem = homeSectionItems;
        this.activity = activity;
        this.modelHomeInfoData = modelHomeInfoData;
    }

    /**
     * Picks a background in priority order: the tile's own top image, then a static background
     * chosen by section count, then a bundled asset chosen by time of day and the user's location
     * ID. Any exception is caught and printed, so a bad tile cannot stop the rest of the bind.
     */
    private void loadBG(ImageView ivHomeBG, ModelHomeSectionTileItem modelHomeSectionTileItem) {
        try {
            String imageSource = null;
            if (!TextUtils.isEmpty(modelHomeSectionTileItem.getMainTopImage())) {

                imageSource = modelHomeSectionTileItem.getMainTopImage();

            } else if (WLAppConfigurations.IS_STATIC_HOME_BG_ENABLED) {

                // For example, a count of 2 gives the tall image and a count of 4 gives the small
                // one.
                if (homeSectionCount > 0 && homeSectionCount < 3)
                    imageSource = WLCompanyConstants.HOME_BG_NO_TILES_TALL;
                else
                    imageSource = WLCompanyConstants.HOME_BG_WITH_TILES_SMALL;
            } else {
                Calendar calendar = Calendar.getInstance();
                // Hours 7 through 18 count as day. At 14:00 the hour is 14, which loads
                // loc_day_<id>.jpg; at 06:30 the hour is 6 and at 19:00 it is 19, and both load
                // the night asset.
                if ((calendar.get(Calendar.HOUR_OF_DAY)) > 6 && (calendar.get(Calendar.HOUR_OF_DAY)) < 19) {
                    imageSource = String.format("assets://backgrounds/loc_day_%s.jpg", LoginUserInfo.getUserLocationID(activity));
                } else {
                    imageSource = String.format("assets://backgrounds/loc_night_%s.jpg", LoginUserInfo.getUserLocationID(activity));
                }
            }

            // A null or empty source skips the load, so the view keeps whatever image it already
            // had.
            if (imageSource != null && !imageSource.equals("")) {
                // The image is cached in memory and on disk, and it is not downscaled. A failed
                // load shows default_bg, and the fade-in has zero duration, so the image appears
                // at once.
                ImageLoader.getInstance().displayImage(imageSource, ivHomeBG, new DisplayImageOptions.Builder().delayBeforeLoading(0).showImageOnFail(R.drawable.default_bg).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null section or a null tile list gives zero items, so RecyclerView never calls the
        // bind or view-type methods.
        if (homeSectionItem != null && homeSectionItem.getTiles() != null)
            return homeSectionItem.getTiles().size();

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A wallet tile gets the wallet layout only when its balance is a number above zero, such
        // as "250" or "12.5"; a missing, blank or non-numeric balance gives the blank type 0.
        if (homeSectionItem != null && homeSectionItem.getIdentifier() != null && homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.WALLET.toString()) && isBalanceAboveZero(homeSectionItem.getTiles().get(position).getWalletBalance())) {
            return EnumHomeScreenConstants.WALLET.toInteger();
        } else if (homeSectionItem != null && homeSectionItem.getTiles() != null && homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.MESSAGING.toString())) {
            return EnumHomeScreenConstants.MESSAGING.toInteger();
        } else if (homeSectionItem != null && homeSectionItem.getTiles() != null && homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.SAVINGS.toString())) {
            return EnumHomeScreenConstants.SAVINGS.toInteger();
        } else if (homeSectionItem != null && homeSectionItem.getTiles() != null && homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.FREEMIUM.toString())) {
            return EnumHomeScreenConstants.FREEMIUM.toInteger();
        }
        // Type 0 covers any other identifier and any wallet tile that fails the balance check;
        // onCreateViewHolder turns it into an empty view.
        return 0;
    }

    /**
     * Returns false when parsing throws, so null, "0", "-5", "abc" and "NaN" all give false, while
     * "0.01" gives true.
     */
    private static boolean isBalanceAboveZero(String balance) {
        try {
            return balance != null && Double.parseDouble(balance) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding branches on the tile identifier, the wallet on its view type (a wallet tile
        // without a balance above zero has a blank holder). Each cast below relies on
        // onCreateViewHolder having built the matching holder class for this position's view type.
        if (homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.MESSAGING.toString())) {
            // The messaging branch is chosen by identifier. This matches the holder type because
            // getItemViewType returns the messaging type for every messaging tile.
            ViewHolderHomeHeaderPromotion viewHolderHomeHeaderPromotion = (ViewHolderHomeHeaderPromotion) viewHolder;

            loadBG(viewHolderHomeHeaderPromotion.ivPromotionImage, homeSectionItem.getTiles().get(position));

            // The text shows only when four conditions all hold: the feature flag is on, the tile
            // has at least one message, and the user has not closed the promotion.
            if (WLAppConfigurations.IS_HOME_WELCOME_TEXT_ENABLED && homeSectionItem.getTiles().get(position).getMessages() != null && homeSectionItem.getTiles().get(position).getMessages().size() > 0 && isPromotionTextEnabled) {
                ModelHomeSectionTileItem modelWelcomeMessage = homeSectionItem.getTiles().get(position);
                // A fresh Random picks a message on every bind. Scrolling back or calling
                // notifyItemChanged can therefore show a different message for the same tile.
                viewHolderHomeHeaderPromotion.tvPromotionText.setText(modelWelcomeMessage.getMessages().get(new Random().nextInt(homeSectionItem.getTiles().get(position).getMessages().size())));
                viewHolderHomeHeaderPromotion.tvPromotionText.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(modelWelcomeMessage.getMainTopTextColor()))
                    viewHolderHomeHeaderPromotion.tvPromotionText.setTextColor(EntertainerStaticMethods.getParsedColor(modelWelcomeMessage.getMainTopTextColor(), Color.BLACK));

                if (!TextUtils.isEmpty(modelWelcomeMessage.getMainTopColor()))
                    viewHolderHomeHeaderPromotion.rtlPromotion.setBackgroundColor(EntertainerStaticMethods.getParsedColor(modelWelcomeMessage.getMainTopColor(), 0x99ffffff));

            } else {
                // Holders are recycled, so the text must be hidden here explicitly; otherwise a
                // holder could keep text from an earlier bind.
                viewHolderHomeHeaderPromotion.tvPromotionText.setVisibility(View.GONE);
            }

            // The label, background and text color of the button are each applied only when the
            // server value is non-empty; otherwise the layout's own value stays.
            if (modelHomeInfoData != null && modelHomeInfoData.getShowUpgradeButton()) {
                viewHolderHomeHeaderPromotion.btnUpgradeApp.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(modelHomeInfoData.getUpgradeButtonBackgroundColor()))
                    viewHolderHomeHeaderPromotion.btnUpgradeApp.setBackgroundColor(EntertainerStaticMethods.getParsedColor(modelHomeInfoData.getUpgradeButtonBackgroundColor()));

                if (!TextUtils.isEmpty(modelHomeInfoData.getUpgradeBtnTitle()))
                    viewHolderHomeHeaderPromotion.btnUpgradeApp.setText(modelHomeInfoData.getUpgradeBtnTitle());

                if (!TextUtils.isEmpty(modelHomeInfoData.getUpgradeButtonTitleColor()))
                    viewHolderHomeHeaderPromotion.btnUpgradeApp.setTextColor(EntertainerStaticMethods.getParsedColor(modelHomeInfoData.getUpgradeButtonTitleColor()));
            } else {
                // The button is hidden explicitly, for the same recycling reason as the promotion
                // text.
                viewHolderHomeHeaderPromotion.btnUpgradeApp.setVisibility(View.GONE);
            }

        }

        else if (getItemViewType(position) == EnumHomeScreenConstants.WALLET.toInteger()) {
            ViewHolderHomeHeaderWallet viewHolderHomeHeaderWallet = (ViewHolderHomeHeaderWallet) viewHolder;

            // The text starts hidden, and the welcome block below shows it again only when its
            // conditions hold, so a recycled holder never keeps stale text.
            viewHolderHomeHeaderWallet.tvPromotionText.setVisibility(View.GONE);

            // The resource string receives two values: the currency first, then the formatted
            // amount.
            ModelHomeSectionTileItem walletCard = homeSectionItem.getTiles().get(position);

            // The balance is parsed as a double only for display; the wallet view type holds only
            // balances that parse.
            viewHolderHomeHeaderWallet.tvWalletAmount.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.wallet_amount), walletCard.getWalletCurrency(), EntertainerStaticMethods.formatAmount(Double.parseDouble(walletCard.getWalletBalance()))));
            viewHolderHomeHeaderWallet.tvWalletTitle.setText(walletCard.getWalletTitle());
            // The redeem button's title and text color are each applied only when non-empty. Its
            // background drawable is tinted rather than replaced, so the drawable's shape is kept.
            if (!TextUtils.isEmpty(walletCard.getRedeemBtnTitle()))
                viewHolderHomeHeaderWallet.btnRedemption.setText(walletCard.getRedeemBtnTitle());
            if (!TextUtils.isEmpty(walletCard.getRedeemBtnBg())) {
                int redeemBtnColor = EntertainerStaticMethods.getParsedColor(walletCard.getRedeemBtnBg());
                EntertainerStaticMethods.tintDrawableToColor(viewHolderHomeHeaderWallet.btnRedemption.getBackground(), redeemBtnColor);
            }
            if (!TextUtils.isEmpty(walletCard.getRedeemBtnTxtColor())) {
                viewHolderHomeHeaderWallet.btnRedemption.setTextColor(EntertainerStaticMethods.getParsedColor(walletCard.getRedeemBtnTxtColor()));
            }

            // Card artwork is loaded on every bind, with no empty check at this point.
            EntertainerStaticMethods.loadSingleARGBImage(viewHolderHomeHeaderWallet.ivCard, walletCard.getWalletBgImg());

            if (WLAppConfigurations.IS_HOME_WELCOME_TEXT_ENABLED && walletCard.getMessages() != null && walletCard.getMessages().size() > 0 && isPromotionTextEnabled) {
                // As with messaging tiles, the message is picked at random on each bind.
                viewHolderHomeHeaderWallet.tvPromotionText.setText(walletCard.getMessages().get(new Random().nextInt(homeSectionItem.getTiles().get(position).getMessages().size())));
                viewHolderHomeHeaderWallet.tvPromotionText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(walletCard.getMainTopTextColor()))
                    viewHolderHomeHeaderWallet.tvPromotionText.setTextColor(EntertainerStaticMethods.getParsedColor(walletCard.getMainTopTextColor(), Color.BLACK));

                if (!TextUtils.isEmpty(walletCard.getMainTopColor()))
                    viewHolderHomeHeaderWallet.tvPromotionText.setBackgroundColor(EntertainerStaticMethods.getParsedColor(walletCard.getMainTopColor(), 0x99ffffff));
            }

        } else if (homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.SAVINGS.toString())) {
            ViewHolderHomeHeaderSavings viewHolderHomeHeaderSavings = (ViewHolderHomeHeaderSavings) viewHolder;
            if (homeSectionItem.getTiles().get(position).getSavings() != null) {
                // English symbols keep the comma as the grouping separator whatever the device
                // locale is. The pattern has no fraction digits, so 1234567 shows as 1,234,567.
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                DecimalFormat formatter = new DecimalFormat("###,###,###,###", otherSymbols);
                viewHolderHomeHeaderSavings.tvSavingThisYear.setText(formatter.format(homeSectionItem.getTiles().get(position).getSavings().getSavings_this_year()));

                // A null or empty label falls back to the resource string formatted with the
                // user's currency code.
                if (homeSectionItem.getTiles().get(position).getSavings().getSavings_this_year_label() == null || homeSectionItem.getTiles().get(position).getSavings().getSavings_this_year_label().equals(""))
                    viewHolderHomeHeaderSavings.tvSavingThisYearTitle.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.saved_amount_home), LoginUserInfo.getCurrencyCode(activity)));
                else
                    viewHolderHomeHeaderSavings.tvSavingThisYearTitle.setText(homeSectionItem.getTiles().get(position).getSavings().getSavings_this_year_label());

                // The smiles value is still set here, but the savings holder hides its container
                // when it is built.
                viewHolderHomeHeaderSavings.tvSmilesEarned.setText(formatter.format(homeSectionItem.getTiles().get(position).getSavings().getSmiles_earned()));
                viewHolderHomeHeaderSavings.tvTotalOffers.setText(formatter.format(homeSectionItem.getTiles().get(position).getSavings().getOffers_used()));
            }
        } else if (homeSectionItem.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.FREEMIUM.toString())) {
            ViewHolderHomeHeaderFreemium viewHolderHomeHeaderFreemium = (ViewHolderHomeHeaderFreemium) viewHolder;
            // Both texts are made visible before the checks below, because a recycled holder may
            // have had them set to GONE by an earlier bind.
            viewHolderHomeHeaderFreemium.tvForegroundText.setVisibility(View.VISIBLE);
            viewHolderHomeHeaderFreemium.tvAdditionalText.setVisibility(View.VISIBLE);

            if (homeSectionItem.getTiles().get(position) != null) {
                ModelHomeSectionTileItem freemiumItem = homeSectionItem.getTiles().get(position);

                if (freemiumItem.getWelcomeTitle() != null) {
                    viewHolderHomeHeaderFreemium.tvWelcome.setText(freemiumItem.getWelcomeTitle());
                }

                if (freemiumItem.getForegroundText() != null && freemiumItem.getForegroundText().length() > 0) {
                    viewHolderHomeHeaderFreemium.tvForegroundText.setText(freemiumItem.getForegroundText());
                } else {
                    viewHolderHomeHeaderFreemium.tvForegroundText.setVisibility(View.GONE);
                }

                if (freemiumItem.getForegroundTextAdditional() != null && freemiumItem.getForegroundTextAdditional().length() > 0) {
                    viewHolderHomeHeaderFreemium.tvAdditionalText.setText(freemiumItem.getForegroundTextAdditional());
                } else {
                    viewHolderHomeHeaderFreemium.tvAdditionalText.setVisibility(View.GONE);
                }

                // Clearing the image first stops a recycled holder from showing an earlier tile's
                // picture when this tile has no image or the load is slow.
                viewHolderHomeHeaderFreemium.ivBackground.setImageDrawable(null);
                if (freemiumItem.getImage() != null && freemiumItem.getImage().length() > 0) {
                    EntertainerStaticMethods.loadSingleImage(viewHolderHomeHeaderFreemium.ivBackground, freemiumItem.getImage());
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every type that getItemViewType returns has a branch here except 0. Each branch inflates
        // without attaching, because RecyclerView attaches the view itself.
        if (viewType == EnumHomeScreenConstants.MESSAGING.toInteger()) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_header_promotion, viewGroup, false);
            return new ViewHolderHomeHeaderPromotion(v);
        } else if (viewType == EnumHomeScreenConstants.WALLET.toInteger()) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallet_home_header, viewGroup, false);
            return new ViewHolderHomeHeaderWallet(v);
        } else if (viewType == EnumHomeScreenConstants.FREEMIUM.toInteger()) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_header_freemium, viewGroup, false);
            return new ViewHolderHomeHeaderFreemium(v);
        } else if (viewType == EnumHomeScreenConstants.SAVINGS.toInteger()) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_header_savings, viewGroup, false);
            return new ViewHolderHomeHeaderSavings(v);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a bare View;
        // nothing is bound into it.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    /**
     * Binds read this value, so set it before the list is laid out, or notify a change after
     * setting it.
     */
    public void setHomeSectionCount(int homeSectionCount) {
        this.homeSectionCount = homeSectionCount;
    }


    /**
     * Stored only; the wallet holder and the next-arrow button read it when a tap or dialog close
     * happens.
     */
    public void setNextArrowClickListener(InterfaceNextArrowClickListener nextArrowClickListener) {
        this.nextArrowClickListener = nextArrowClickListener;
    }

    /**
     * The holder is both the redeem button's click handler and the redemption dialog's close
     * callback. A successful close is passed on to the adapter's listener.
     */
    public class ViewHolderHomeHeaderWallet extends RecyclerView.ViewHolder implements View.OnClickListener, DialogWalletRedemption.OnSuccessDialogClosed {
        private Button btnRedemption;
        private TextView tvWalletAmount,
                tvWalletTitle,
                tvPromotionText;
        private ImageView ivCard;
        private ConstraintLayout container;

        ViewHolderHomeHeaderWallet(View itemView) {
            super(itemView);

            // Click wiring happens once per holder. The tile to use is looked up when the tap
            // happens, so a rebound holder acts on its current tile.
            btnRedemption = (Button) itemView.findViewById(R.id.btnRedemption);
            btnRedemption.setOnClickListener(this);
            tvWalletAmount = (TextView) itemView.findViewById(R.id.tvWalletAmount);
            ivCard = (ImageView) itemView.findViewById(R.id.ivBg);
            tvWalletTitle = (TextView) itemView.findViewById(R.id.tvWalletBalance);
            tvPromotionText = (TextView) itemView.findViewById(R.id.tv_promotion_text);
            container = (ConstraintLayout) itemView.findViewById(com.appboy.ui.R.id.container);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnRedemption:
                    // getAdapterPosition returns the holder's position at tap time. The currency,
                    // balance and outlets passed to the dialog come from that tile.
                    ModelHomeSectionTileItem item = homeSectionItem.getTiles().get(getAdapterPosition());

                    DialogFragment dialogWalletRedemption = DialogWalletRedemption.Companion.newInstance(item.getWalletCurrency(), item.getWalletBalance(), item.getOutlets(), this);
                    // Showing the dialog needs a support fragment manager. If the host is not an
                    // AppCompatActivity, the tap does nothing.
                    if (activity instanceof AppCompatActivity) {
                        dialogWalletRedemption.show(((AppCompatActivity) activity).getSupportFragmentManager(), "walletDailog");
                    }
            }
        }

        @Override
        public void onClose() {
            // Nothing happens here when no listener has been set.
            if (nextArrowClickListener != null) {
                nextArrowClickListener.onWalletRedemptionSuccess();
            }
        }
    }

    public class ViewHolderHomeHeaderFreemium extends RecyclerView.ViewHolder {
        private TextView tvWelcome,
                tvForegroundText,
                tvAdditionalText;

        private ImageView ivBackground;

        /**
         * All view lookups happen once here; onBindViewHolder only sets text, visibility and
         * images.
         */
        ViewHolderHomeHeaderFreemium(View itemView) {
            super(itemView);

            tvWelcome = (TextView) itemView.findViewById(R.id.tv_welcome_message);
            tvForegroundText = (TextView) itemView.findViewById(R.id.tv_foreground_text);
            tvAdditionalText = (TextView) itemView.findViewById(R.id.tv_foreground_text_addional);
            ivBackground = (ImageView) itemView.findViewById(R.id.iv_home_header_freemium);

        }
    }

    public class ViewHolderHomeHeaderSavings extends RecyclerView.ViewHolder {
        private TextView tvSavingThisYearTitle,
                tvSavingThisYear,
                tvSmilesEarned,
                tvTotalOffers;

        ViewHolderHomeHeaderSavings(View itemView) {
            super(itemView);
            tvSavingThisYear = (TextView) itemView.findViewById(R.id.tv_saving_this_year);
            tvSavingThisYearTitle = (TextView) itemView.findViewById(R.id.tv_saving_this_year_title);
            tvTotalOffers = (TextView) itemView.findViewById(R.id.tv_total_offers);
            tvSmilesEarned = (TextView) itemView.findViewById(R.id.tv_smiles_earned);
            // The smiles container is hidden once per holder, so the smiles count set during
            // binding is never visible.
            itemView.findViewById(R.id.ll_smile_container).setVisibility(View.GONE);
        }
    }

    /**
     * Click handlers and white-label layout changes are set up once in the constructor, not on
     * each bind.
     */
    public class ViewHolderHomeHeaderPromotion extends RecyclerView.ViewHolder {
        private ImageView ivPromotionImage;
        private TextView tvPromotionText;

        private RelativeLayout rtlPromotion;
        private Button btnUpgradeApp;

        ViewHolderHomeHeaderPromotion(View itemView) {
            super(itemView);
            ivPromotionImage = (ImageView) itemView.findViewById(R.id.iv_home_header_promotion);
            tvPromotionText = (TextView) itemView.findViewById(R.id.tv_promotion_text);
            rtlPromotion = (RelativeLayout) itemView.findViewById(R.id.rl_promotion);
            btnUpgradeApp = (Button) itemView.findViewById(R.id.btn_upgrade);
            btnUpgradeApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, an error dialog shows and no URL is requested.
                    if (!ConnectionDetector.checkInternetConnection(activity))
                        new DialogCommonError(activity, activity.getResources().getString(R.string.connection_down)).show();
                    else {
                        // An empty URL makes the tap do nothing.
                        String url = ApisRequestManager.getProductsListUrl();
                        if (!TextUtils.isEmpty(url)) {
                            openWebView(url);
                        }
                    }
                }
            });


            itemView.findViewById(R.id.iv_remove_promotion_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is adapter-wide. The flag stays false for every later bind of
                    // message and wallet tiles, and nothing here sets it back to true. Only the
                    // tapped tile is rebound now; other tiles pick the flag up on their next bind.
                    isPromotionTextEnabled = false;
                    notifyItemChanged(getAdapterPosition());
                }
            });

            // These flags come from app configuration, so each holder applies them once when it is
            // created.
            if (WLAppConfigurations.IS_HAS_HOME_WL_LOGO) {
                View ivWLLogo = itemView.findViewById(R.id.iv_wl_logo);
                ivWLLogo.setVisibility(View.VISIBLE);
            }

            if (WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO) {
                // Besides showing the arrow, this pins the promotion block to the bottom of its
                // parent by adding a rule to its existing layout params.
                View ivNextArrowHome = itemView.findViewById(R.id.iv_next_arrow_header_home);
                ((RelativeLayout.LayoutParams) rtlPromotion.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ivNextArrowHome.setVisibility(View.VISIBLE);
                ivNextArrowHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nextArrowClickListener != null)
                            nextArrowClickListener.onNextArrowClicked();
                    }
                });
            }

        }

        /**
         * Opens the URL in a web-view dialog. The close listener is empty, so closing the dialog
         * has no further effect on the adapter.
         */
        private void openWebView(String mUrl) {
            DialogWebViewEventsHandler commonReusableWebViewDialog = new DialogWebViewEventsHandler(activity);
            commonReusableWebViewDialog.loadUrl(mUrl);
            commonReusableWebViewDialog.setCloseDialogListener(new DialogWebViewEventsHandler.OnCloseDialogListener() {
                @Override
                public void onDialogClosed() {

                }
            });
            commonReusableWebViewDialog.show();
        }
    }
}
