package com.drasaren.tomodoko.ui.dating.profile.gift.history;

import com.drasaren.tomodoko.data.dating.GiftHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

/**
 * Turns the gift history response into UI models and publishes them to the view model's flow.
 */
public final class SendGiftHistoryCollector implements FlowCollector {
    public final GiftHistoryViewModel viewModel;

    public SendGiftHistoryCollector(GiftHistoryViewModel giftHistoryViewModel) {
        this.viewModel = giftHistoryViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) ((Response) obj).body();
        List sortedWith;
        ArrayList arrayList;
        // A null body skips sorting and mapping and emits null, not an empty list. The sort is
        // descending on the comparator's key.
        if (list != null && (sortedWith = CollectionsKt___CollectionsKt.sortedWith((Iterable) list, new GiftHistoryViewModel$getSendGiftHistory$1$3$emit$$inlined$sortedByDescending$1<>())) != null) {
            Iterable iterable2 = (Iterable) sortedWith;
            // Presized to the list length; 10 is used only when the size is unknown.
            arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            for (GiftHistoryResponse giftHistoryResponse : (Iterable<GiftHistoryResponse>) iterable2) {
                arrayList.add(new GiftHistoryUiModel.GiftHistory(giftHistoryResponse, true, true, false, 8, null));
            }
        } else {
            arrayList = null;
        }
        Object emit = this.viewModel._sendGiftHistoryResult.emit(arrayList, continuation);
        // Passes the suspension marker back so the caller suspends while the downstream emit is
        // pending.
        return emit != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : emit;
    }
}
