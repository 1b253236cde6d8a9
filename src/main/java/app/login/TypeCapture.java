package app.login;

import com.google.gson.reflect.TypeToken;

public final class TypeCapture extends TypeToken { }
