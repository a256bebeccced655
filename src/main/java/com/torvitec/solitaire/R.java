package com.torvitec.solitaire;

public final class R {
}
