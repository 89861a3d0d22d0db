/*
 * Feeds a ViewPager from a list of either slider banners or pictures, inflating one image page per
 * item and loading its image through Cloudinary. Tapping a banner opens a screen chosen by its
 * banner type, through interfaces the hosting activity must implement, and then logs the click.
 * Tapping a picture hands the whole list to the activity's PageAdapterClickInterface. A page
 * exists only while attached: instantiateItem adds its view and destroyItem removes it.
 */
package com.velvetia.bajajdigital.features.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.home.models.SliderImageProduct;
import com.velvetia.bajajdigital.features.preorder.PreOrderRegistrationActivity;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.interfaces.OnNavItemSelectedListener;
import com.velvetia.bajajdigital.interfaces.PageAdapterClickInterface;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter<T> extends PagerAdapter {

    private Cloudinary cloudinary;
    private Activity activity;
    private List<T> list = null;
    /**
     * Width-to-height ratio for banners: the height is ceil(width / 3.207). For a 1080 px wide
     * screen, 1080 / 3.207 ≈ 336.8, which rounds up to 337 px.
     */
    private double kBannerImageAspectRatio = 3.207;
    private boolean isSourceHomeScreen;
    public PageAdapterClickInterface clickInterface;

    /**
     * The list is stored as given, and getCount reads its size on every call.
     */
    public PageAdapter(Activity activity, ArrayList<T> list, boolean isSourceHomeScreen) {
        this.list = list;
        this.activity = activity;
        this.isSourceHomeScreen = isSourceHomeScreen;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page view itself is the key object that instantiateItem returns, so an identity
        // check is enough.
        return obj == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new Cloudinary client is built from the context's configuration for every page that is
        // created.
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(activity));

        View view = activity.getLayoutInflater().inflate(R.layout.img, container, false);
        // PagerAdapter expects the page to be added here; destroyItem removes it again.
        container.addView(view);

        // Home-screen banners fill the view and are cropped, while images elsewhere are scaled to
        // fit whole.
        if (isSourceHomeScreen) {
            ((ImageView) view.findViewById(R.id.image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ((ImageView) view.findViewById(R.id.image)).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        final T item = list.get(position);

        if(item instanceof  SliderImageProduct){
            final SliderImageProduct sliderImageProduct = (SliderImageProduct) item;
            // The requested width is the stored screen width, and the height follows the banner
            // ratio.
            Utility.loadImage(cloudinary,activity, (ImageView) view.findViewById(R.id.image),sliderImageProduct.getPictureModel().getCloudImagePublicId(), BajajApplication.getInstance().dimension.getWidth(), (int) Math.ceil(BajajApplication.getInstance().dimension.getWidth() / kBannerImageAspectRatio),"fit");

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Both ids are parsed again from TargetCategoryId on every tap, and a missing
                    // slot gives the value parsed from "0".
                    Integer categoryID = sliderImageProduct.getCategoryId();
                    Integer manufactureID = sliderImageProduct.getManufactureId();

                    // A banner whose type is null does nothing on tap and is not tracked.
                    if (sliderImageProduct.getPictureModel().getBannerType() != null) {
                        /*
                        Slider banners belongs to :
                                . Pre-booking : open pre-order registration
                                . Product Detail : open product detail
                                . Product Tag : open product list with prod tag Id
                                . Product Detail with Manufacturer Id : open product list with specific Manufacture
                                . Product Detail with Category Id : open product list
                         */
                        if (sliderImageProduct.getPictureModel().getBannerType().equals("prebooking") && sliderImageProduct.getSeName() != null) {
                            // Reached only when SeName is set. A prebooking banner without SeName
                            // matches none of the later types and opens the category product list
                            // instead.
                            Intent i = new Intent(activity, PreOrderRegistrationActivity.class);
                            activity.startActivity(i);
                        } else if (sliderImageProduct.getPictureModel().getBannerType().equals("productdetails")) {
                            // The hosting activity must implement ProductDetailListener or this
                            // cast throws; the casts in the other branches carry the same
                            // requirement.
                            ProductDetailListener productDetailListener = (ProductDetailListener) activity;
                            productDetailListener.onProductSelected(categoryID, 7,false);
                        } else if (sliderImageProduct.getPictureModel().getBannerType().equals("producttag")) {
                            OnNavItemSelectedListener onNavItemSelectedListener = (OnNavItemSelectedListener) activity;
                            // Passes the literal "producttag" as the second argument, where the
                            // next branch passes the manufacturer id.
                            onNavItemSelectedListener.onNavItemSelected(categoryID, "producttag", RequestFactory.PRODUCT_BY_CATEGORY_ID);
                        } else if (sliderImageProduct.getPictureModel().getBannerType().equals("productlistcategorymanufacture")) {
                            OnNavItemSelectedListener onNavItemSelectedListener = (OnNavItemSelectedListener) activity;
                            onNavItemSelectedListener.onNavItemSelected(categoryID, manufactureID, RequestFactory.PRODUCT_BY_CATEGORY_ID);
                        } else {
                            OnNavItemSelectedListener onNavItemSelectedListener = (OnNavItemSelectedListener) activity;
                            onNavItemSelectedListener.onNavItemSelected(categoryID, RequestFactory.PRODUCT_BY_CATEGORY_ID);
                        }
                        // Logged after navigation for every banner that has a type, with SeName as
                        // the label.
                        BDAnalytics.trackScreenEvent(activity.getString(R.string.HOME_BANNER), "click",sliderImageProduct.getSeName());
                    }
                }
            });
        }else if(item instanceof PictureModel){
            PictureModel pictureModel = (PictureModel) item;
            // Pictures use their full-size URL with a fixed 320 by 180 request, whatever the
            // screen size.
            Utility.loadImage(cloudinary,activity, (ImageView) view.findViewById(R.id.image),pictureModel.getFullSizeImageUrl(), 320, 180,"lpad");

            ImageView img = (ImageView) view.findViewById(R.id.image);
            // Only the ImageView gets this listener, whereas for banners the whole page view does.
            img.setOnClickListener(clickListener);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up on each tap and kept in the public field, so the activity must implement
            // PageAdapterClickInterface.
            clickInterface = (PageAdapterClickInterface) activity;
            // The cast is unchecked, and it is the whole list, not the tapped item, that gets
            // passed on.
            clickInterface.pageAdapterClick((List<PictureModel>) (List<?>) list);
        }
    };

}
