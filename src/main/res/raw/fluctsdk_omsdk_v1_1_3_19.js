// Open Measurement script placeholder: no measurement runs here.
