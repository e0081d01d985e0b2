package com.melsaro.lib.domain.model.trb

class TrbTheme
