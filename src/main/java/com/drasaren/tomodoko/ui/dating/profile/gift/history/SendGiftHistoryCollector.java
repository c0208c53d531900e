/*
 * Turns each Retrofit gift history response into UI rows and emits them into the view model's
 * sendGiftHistoryResult flow. The body list is copied and sorted newest first by created_at. Each
 * entry is wrapped as a GiftHistoryUiModel.GiftHistory with the flags true, true, false.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history;

import com.drasaren.tomodoko.data.dating.GiftHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SendGiftHistoryCollector implements FlowCollector {
    public final GiftHistoryViewModel viewModel;

    public SendGiftHistoryCollector(GiftHistoryViewModel giftHistoryViewModel) {
        this.viewModel = giftHistoryViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List<GiftHistoryResponse> list = (List<GiftHistoryResponse>) ((Response) obj).body();
        ArrayList<GiftHistoryUiModel.GiftHistory> arrayList;
        // A null body skips sorting and mapping and emits null, not an empty list. The sort is
        // descending on created_at.
        if (list != null) {
            // Sorting a copy leaves the response body list untouched; for example, created_at
            // values 10, 30, 20 come out as 30, 20, 10.
            List<GiftHistoryResponse> sortedWith = new ArrayList<>(list);
            sortedWith.sort((first, second) -> Long.compare(second.getCreated_at(), first.getCreated_at()));
            arrayList = new ArrayList<>(sortedWith.size());
            for (GiftHistoryResponse giftHistoryResponse : sortedWith) {
                arrayList.add(new GiftHistoryUiModel.GiftHistory(giftHistoryResponse, true, true, false));
            }
        } else {
            arrayList = null;
        }
        Object emit = this.viewModel.get_sendGiftHistoryResult().emit(arrayList, continuation);
        // Returns COROUTINE_SUSPENDED so the caller suspends with the downstream emit; otherwise
        // the emit has finished and Unit is returned.
        return emit != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : emit;
    }
}
