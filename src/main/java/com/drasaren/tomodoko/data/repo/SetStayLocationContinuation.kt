package com.drasaren.tomodoko.data.repo
