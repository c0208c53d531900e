package com.synelix.mbid.loginsdk.util
