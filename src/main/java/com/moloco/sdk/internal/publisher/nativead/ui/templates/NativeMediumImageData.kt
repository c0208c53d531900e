package com.moloco.sdk.internal.publisher.nativead.ui.templates

/**
 * Holds the data for the Medium-Image Native Ad.
 *
 * This class is used to pass the data to the [NativeMediumImage] composable.
 *
 * @property mainImage The data for the main image.
 * @param title The data to display as title.
 * @param field The optional data to display under the title.
 * @param icon The image to display as an icon.
 * @param rating The optional rating.
 * @param cta The data to display in the CTA button.
 * @param privacyOnClick A callback to be invoked when the privacy icon is clicked.
 * @param containerOnClick A callback to be invoked when the container is clicked.
 */
internal class NativeMediumImageData(
    val mainImage: NativeTemplateBaseData.Image,
    title: NativeTemplateBaseData.TextField,
    field: NativeTemplateBaseData.TextField?,
    icon: NativeTemplateBaseData.Image,
    rating: NativeTemplateBaseData.Rating?,
    cta: NativeTemplateBaseData.CTA,
    privacyOnClick: (() -> Unit)?,
    containerOnClick: (() -> Unit)?
) : NativeTemplateBaseData(title, field, icon, rating, cta, privacyOnClick, containerOnClick)
